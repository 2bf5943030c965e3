/*
 * A grid cell; record equality lets World compare cells by value.
 */
package quametix.bi;

public record Location(int x, int y) {
}
