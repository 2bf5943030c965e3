package quametix.bi;

/** One cell as a being sees it: its food and the ids of the beings on it. */
public record PointInfo(Location location, float count, Integer[] entities) {

	public Location getLocation() {
		return location;
	}

	public float getCount(Being asker) {
		return count;
	}

	public Integer[] getEntities(Being asker, Object kind) {
		return entities;
	}
}
