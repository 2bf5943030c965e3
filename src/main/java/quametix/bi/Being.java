/*
 * A being picks its action in makeTurn and hears of events in processEvent.
 */
package quametix.bi;

public interface Being {

	Event makeTurn(BeingInterface bi);

	void processEvent(BeingInterface bi, Event e);

	String getName();

	void reinit(UserGameInfo info);

	BeingParams getParams();

	String getOwnerName();
}
