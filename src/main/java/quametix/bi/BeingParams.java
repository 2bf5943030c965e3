/*
 * Public, mutable traits of a being; World reads S as its reach in cells.
 */
package quametix.bi;

public class BeingParams {

	public float M; // масса

	public float S; // скорость

	public Object parameter;

	public BeingParams(float M, float S) {
		this.M = M;
		this.S = S;
	}

	@Override
	public String toString() {
		return "M=" + M + " S=" + S;
	}
}
