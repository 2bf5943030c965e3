package quametix.bi;

import java.util.List;

/** What the world answers a being about itself and its surroundings. */
public interface BeingInterface {

	Integer getId(Being being);

	String getOwner(Being asker, Integer id);

	Location getLocation(Being being);

	float getEnergy(Being being);

	PointInfo getPointInfo(Being being);

	List<PointInfo> getNeighbourInfo(Being being);

	List<Location> getReachableLocations(Being being);
}
