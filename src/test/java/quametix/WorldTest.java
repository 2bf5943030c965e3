/*
 * Drives World.act and turn with BugagaZverushka beings on 12 by 12 grids, checking results
 * through the package-private entries map and the BeingInterface getters.
 */
package quametix;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import quametix.beings.BugagaZverushka;
import quametix.bi.Being;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.Location;

public class WorldTest {

	private final Being red = new BugagaZverushka();

	/**
	 * Red is added first, so it gets id 1 and acts first in turn().
	 */
	private World world(float food, Location at, float energy) {
		World world = new World(12, 12, food);
		world.add(red, "red", at, energy);
		return world;
	}

	@Test
	public void attacksOnItsCellThenMoveAttacksANeighbour() throws Exception {
		World world = world(20, new Location(5, 5), 20);
		Being here = new BugagaZverushka(), next = new BugagaZverushka();
		world.add(here, "blue", new Location(5, 5), 20);
		world.add(next, "blue", new Location(6, 6), 20);
		assertEquals(EventKind.ACTION_ATTACK, world.act(red).kind());
		assertFalse(world.entries.containsKey(here));
		// The second act moves onto (6,6) and, falling through to the attack, removes next there.
		assertEquals(new Event(EventKind.ACTION_MOVE_ATTACK, new Location(6, 6)), world.act(red));
		assertFalse(world.entries.containsKey(next));
		assertEquals(new Location(6, 6), world.getLocation(red));
	}

	@Test
	public void givesBirthToAHeavierChildOfTheSameOwner() throws Exception {
		World world = world(20, new Location(5, 5), 20);
		assertEquals(EventKind.ACTION_BORN, world.act(red).kind());
		// Join order puts the child second, after red.
		Being child = new ArrayList<>(world.entries.keySet()).get(1);
		assertEquals("red", world.getOwner(red, world.getId(child)));
		assertEquals(8.4f, child.getParams().M, 1e-5);
		// Halving splits red's 20 energy into 10 each.
		assertEquals(10, world.getEnergy(red), 0);
		assertEquals(10, world.getEnergy(child), 0);
	}

	@Test
	public void eatsWhatItsCellHas() throws Exception {
		World world = world(20, new Location(5, 5), 5);
		// Red asks for 70 but the cell has 20, so its energy goes from 5 to 25 and the cell to 0.
		assertEquals(new Event(EventKind.ACTION_EAT, 70f), world.act(red));
		assertEquals(25, world.getEnergy(red), 0);
		assertEquals(0, world.getPointInfo(red).getCount(red), 0);
	}

	@Test
	public void jumpsThreeCellsWithNoFoodAndAcrossTheEdge() throws Exception {
		World world = world(0, new Location(0, 0), 5);
		Event e = world.act(red);
		assertEquals(EventKind.ACTION_MOVE_TO, e.kind());
		// (0,9) and (9,0) are three cells back from (0,0), wrapped: floorMod(-3, 12) = 9.
		assertTrue(List.of(new Location(0, 9), new Location(9, 0), new Location(3, 0), new Location(0, 3))
				.contains(e.param()));
	}

	@Test
	public void movesToANeighbourWithFoodOnceItsCellIsBare() throws Exception {
		World world = world(0.5f, new Location(0, 0), 5);
		assertEquals(EventKind.ACTION_EAT, world.act(red).kind());
		// (11,11) is (-1,-1) wrapped, the first neighbour around() lists.
		assertEquals(new Event(EventKind.ACTION_MOVE_TO, new Location(11, 11)), world.act(red));
		assertEquals(new Location(11, 11), world.getLocation(red));
	}

	@Test
	public void theDeadAndTheNewbornWaitOutTheTurn() throws Exception {
		World world = world(20, new Location(5, 5), 20);
		world.add(new BugagaZverushka(), "blue", new Location(5, 5), 20);
		// As in the attack test, red acts first and removes the blue on its cell, which then never
		// acts.
		world.turn();
		assertEquals(1, world.entries.size());
		// Red, now alone, gives birth as in the birth test; the child is not in the snapshot and
		// waits for the next turn.
		world.turn();
		assertEquals(2, world.entries.size());
	}
}
