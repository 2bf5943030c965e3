/*
 * Runs a simulation on a wrapping grid of food: turn() asks each being still present for an Event
 * via makeTurn, and act() applies it by moving, eating from the cell, splitting off a child or
 * killing other owners' beings on the cell. Each being's id, owner, cell and energy live in the
 * entries map, which also answers the beings' BeingInterface queries, so a being must be added
 * before it acts or asks.
 */
package quametix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import quametix.beings.BugagaZverushka;
import quametix.bi.Being;
import quametix.bi.BeingInterface;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.Location;
import quametix.bi.PointInfo;

/** A grid of cells with food that wrap at the edges, and the beings that live on it. */
public class World implements BeingInterface {

	static class Entry {
		int id;
		String owner;
		Location location;
		float energy;
	}

	private final int width, height;

	private final float[][] food;

	// the beings in the order they joined
	final Map<Being, Entry> entries = new LinkedHashMap<>();

	private int lastId;

	private int turn;

	public World(int width, int height, float foodPerCell) {
		this.width = width;
		this.height = height;
		food = new float[width][height];
		for (float[] column : food)
			Arrays.fill(column, foodPerCell);
	}

	public void add(Being being, String owner, Location location, float energy) {
		Entry entry = new Entry();
		entry.id = ++lastId;
		entry.owner = owner;
		entry.location = location;
		entry.energy = energy;
		entries.put(being, entry);
	}

	/** Asks each being still in the world, in order, for its action and carries it out. */
	public void turn() throws ReflectiveOperationException {
		turn++;
		// Loops over a snapshot so act() can add and remove entries; a being killed earlier this
		// turn is skipped, and a child born now first acts next turn.
		for (Being being : new ArrayList<>(entries.keySet())) {
			if (entries.containsKey(being))
				act(being);
		}
	}

	public Event act(Being being) throws ReflectiveOperationException {
		Entry me = entries.get(being);
		Event e = being.makeTurn(this);
		System.out.println(turn + " #" + me.id + " " + me.owner + " " + being.getName() + " "
				+ me.location + " " + me.energy + ": " + e.kind() + " " + e.param());
		switch (e.kind()) {
		case ACTION_MOVE_TO:
			me.location = (Location) e.param();
			break;
		case ACTION_EAT:
			Location l = me.location;
			// Asking for 70 on a cell of 20 eats 20 and leaves 0.
			float eaten = Math.min((Float) e.param(), food[l.x()][l.y()]);
			food[l.x()][l.y()] -= eaten;
			me.energy += eaten;
			break;
		case ACTION_BORN:
			// Needs a no-argument constructor; if this call fails, the parent's energy is left
			// untouched.
			Being child = being.getClass().getDeclaredConstructor().newInstance();
			// Parent and child share the energy: 20 becomes 10 each.
			me.energy /= 2;
			add(child, me.owner, me.location, me.energy);
			// Sent after add so the child can already query the world about itself.
			child.processEvent(this, new Event(EventKind.BEING_BORN, e.param()));
			break;
		case ACTION_MOVE_ATTACK:
			// No break: falls through to attack the new cell.
			me.location = (Location) e.param();
			// then attacks there
		case ACTION_ATTACK:
			// Every being on the cell with another owner dies; the attacker's side stays.
			for (Being victim : new ArrayList<>(entries.keySet())) {
				Entry other = entries.get(victim);
				if (other.location.equals(me.location) && !other.owner.equals(me.owner)) {
					// The victim is told before removal, while the world still answers about it.
					victim.processEvent(this, new Event(EventKind.BEING_DEAD));
					entries.remove(victim);
				}
			}
			break;
		}
		return e;
	}

	private Location at(int x, int y) {
		// x = -1 on a width of 12 becomes 11.
		return new Location(Math.floorMod(x, width), Math.floorMod(y, height));
	}

	// the cells within range along both axes except the centre, row by row from the top left
	private List<Location> around(Location centre, int range) {
		// Range 1 gives 8 cells; once 2·range reaches the width or height, wrapping lists some
		// cells twice.
		List<Location> cells = new ArrayList<>();
		for (int dy = -range; dy <= range; dy++)
			for (int dx = -range; dx <= range; dx++)
				if (dx != 0 || dy != 0)
					cells.add(at(centre.x() + dx, centre.y() + dy));
		return cells;
	}

	private PointInfo pointInfo(Location l) {
		return new PointInfo(l, food[l.x()][l.y()], entries.values().stream()
				.filter(e -> e.location.equals(l)).map(e -> e.id).toArray(Integer[]::new));
	}

	@Override
	public Integer getId(Being being) {
		return entries.get(being).id;
	}

	@Override
	public String getOwner(Being asker, Integer id) {
		// An id that no being has makes get() throw NoSuchElementException.
		return entries.values().stream().filter(e -> e.id == id).findFirst().get().owner;
	}

	@Override
	public Location getLocation(Being being) {
		return entries.get(being).location;
	}

	@Override
	public float getEnergy(Being being) {
		return entries.get(being).energy;
	}

	@Override
	public PointInfo getPointInfo(Being being) {
		return pointInfo(getLocation(being));
	}

	@Override
	public List<PointInfo> getNeighbourInfo(Being being) {
		return around(getLocation(being), 1).stream().map(this::pointInfo).toList();
	}

	@Override
	public List<Location> getReachableLocations(Being being) {
		// Speed S is truncated: 3.7 gives 3 cells each way.
		return around(getLocation(being), (int) being.getParams().S);
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		World world = new World(12, 12, 20);
		world.add(new BugagaZverushka(), "red", new Location(3, 3), 20);
		world.add(new BugagaZverushka(), "blue", new Location(4, 7), 20);
		for (int i = 0; i < 16; i++)
			world.turn();
	}
}
