/*
 * Empty type passed to Being.reinit; it carries no data.
 */
package quametix.bi;

public class UserGameInfo {
}
