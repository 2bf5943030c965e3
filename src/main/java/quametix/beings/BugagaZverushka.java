/*
 * A simulated creature that picks one action per turn by testing priorities in a fixed order:
 * attack a being with a different owner on its own or a neighbouring point, give birth when energy
 * is high enough, eat when its point's count is high enough, and otherwise move. The state carried
 * between turns is mass, speed and genocode, which a BEING_BORN event overwrites from the supplied
 * params. Both makeTurn and processEvent are synchronized on the instance, so a turn never reads
 * these fields halfway through an update.
 */
package quametix.beings;

import java.util.List;

import quametix.bi.Being;
import quametix.bi.BeingInterface;
import quametix.bi.BeingParams;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.Location;
import quametix.bi.PointInfo;
import quametix.bi.UserGameInfo;
import quametix.util.Util;

public class BugagaZverushka implements Being {

	private static final int MoveDirectionParam = 7;

	private float mass = 7; // масса

	private float speed = 3; // скорость

	private float MASS_GROW = 1.2f; // коеффициент роста массы

	public final int[] LOCATIONS = { 3, 21, 26, 44 };

	private Genocode genocode;

	public Genocode getGenocode() {
		// Falls back to a default genocode when no birth event has supplied one.
		if (genocode == null)
			genocode = new Genocode(2, 0.7f);
		return genocode;
	}
	
	@Override
	public synchronized Event makeTurn(BeingInterface bi) {
		// Attack is checked first, so a creature with a foreign being nearby never breeds or eats
		// on that turn.
		Location attackPoint = shouldAttack(this, bi);
		if (attackPoint != null) {
			Location location = bi.getLocation(this);
			// An enemy on the creature's own point is attacked in place; an enemy on a
			// neighbouring point needs a move-attack towards it.
			if (location.equals(attackPoint))
				return new Event(EventKind.ACTION_ATTACK);
			return new Event(EventKind.ACTION_MOVE_ATTACK, attackPoint);
		}
		else if (shouldBorn(this, bi)) {
			BeingParams param = getParamsToCreate(this, bi);
			return new Event(EventKind.ACTION_BORN, param);
		} else if (shouldEat(this, bi)) {
			// eat 10 units for each unit of mass
			return new Event(EventKind.ACTION_EAT, mass * 10f);
		} else if (shouldMove(this, bi)) {
			Location point = getLocationToGo(this, bi);
			return new Event(EventKind.ACTION_MOVE_TO, point);
		}
		return null;
	}
	
	// returns the location of a foreign being to attack, if any
	private Location shouldAttack(BugagaZverushka being, BeingInterface bif) {
		float myEnergy = bif.getEnergy(being);
		// Attacking needs energy of at least half the mass; with mass 7 that is 3.5.
		if (myEnergy < mass * 0.5)
			return null;
		
		Integer[] myPointbeings = bif.getPointInfo(being).getEntities(being, null);
		if (myPointbeings.length != 0) {
			for (Integer id : myPointbeings) {
				// The creature's own id may appear in the list, but its owner matches, so only
				// beings with another owner trigger an attack.
				if (!bif.getOwner(being, id).equals(bif.getOwner(being, bif.getId(being)))) {
					return bif.getLocation(being);
				}  
			}
		}
		
		List<PointInfo> neighbourPoints = bif.getNeighbourInfo(being);
		for (PointInfo info : neighbourPoints) {
			Integer[] beings = info.getEntities(being, null);
			if (beings.length != 0) {
				for (Integer id : beings) {
					if (!bif.getOwner(being, id).equals(bif.getOwner(being, bif.getId(being)))) {
						return info.getLocation();
					}  
				}
			}
		}
		
		return null;
	}

	/**
	 * The child gets the parent's params with mass scaled by MASS_GROW, so 7 becomes 8.4, and
	 * aggressiveness drops by 1% per generation, so 0.7 becomes 0.693.
	 */
	private BeingParams getParamsToCreate(BugagaZverushka me,
			BeingInterface bi) {
		// get copy of parameters
		BeingParams param = getParams();

		// correct child mass
		param.M *= MASS_GROW;

		// create genocode
		param.parameter = new Genocode(
				Util.rnd(4), getGenocode().agressiveness * 0.99f);
		return param;
	}

	public static boolean flag = false;

	private Location getLocationToGo(BugagaZverushka me, BeingInterface bi) {
		List<Location> points = bi.getReachableLocations(me);

		List<PointInfo> neighbours = bi.getNeighbourInfo(me);

		for (PointInfo info : neighbours) {
			// Picks the first empty neighbour whose count exceeds 1% of energy; with energy 1000
			// the count must be above 10.
			if (info.getCount(me) > 10 * bi.getEnergy(me) * 0.001f
					&& (info.getEntities(me, null).length == 0)) {
				return info.getLocation();
			}
		}
		int direction = Util.rnd(MoveDirectionParam);
		// Rolls of 4 or more map the being's id onto one of the four LOCATIONS, so each being
		// favours one direction; lower rolls index LOCATIONS directly. The reachable list must
		// hold at least 45 entries.
		if (direction >= 4) {
			Integer id = bi.getId(me);
			int index = LOCATIONS[id % 4];
			return points.get(index);
		}
		return points.get(LOCATIONS[direction]);
	}

	private boolean shouldMove(BugagaZverushka me, BeingInterface bi) {
		return true;
	}

	private boolean shouldEat(BugagaZverushka me, BeingInterface bi) {
		// Eating needs a count above 0.5% of energy; with energy 1000 that is above 5.
		return (bi.getPointInfo(me).getCount(me)) > 5 * bi.getEnergy(me) * 0.001f;
	}

	private boolean shouldBorn(BugagaZverushka me,
			BeingInterface bi) {
		// Breeding needs energy above 0.8 of mass; with mass 7 that is above 5.6.
		return bi.getEnergy(me) > mass * 0.8f;
	}

	@Override
	public synchronized void processEvent(BeingInterface bi, Event e) {
		switch (e.kind()) {
		case BEING_BORN:
			mass = ((BeingParams) e.param()).M;
			speed = ((BeingParams) e.param()).S;
			genocode = ((Genocode) ((BeingParams) e.param()).parameter);
			break;

		case BEING_DEAD:
			break;
		case BEING_ATTACKED:
			break;
		case BEING_ENERGY_GIVEN:
			break;

		}
	}

	@Override
	public String getName() {
		return "bugagaZverushka";
	}

	@Override
	public void reinit(UserGameInfo info) {
	} 

	static public class Genocode {

		public int moveDirection;
		
		public float agressiveness;

		public Genocode(int moveDirection, float agressiveness) {
			this.moveDirection = moveDirection;
			this.agressiveness = agressiveness;
		}
	}

	@Override
	public BeingParams getParams() {
		return new BeingParams(mass, speed);
	}

	@Override
	public String getOwnerName() {
		return "happy";
	}
}
