/*
 * Registers one PI with the given H under the constant P.P.P.PT.P_3.
 */
package P.P.P.m;

class Pn implements P.P.P.P.u {
	private final Pm handler;

	Pn(Pm handler) {
		this.handler = handler;
	}
	
	public void P(P.P.P.P.H handler) {
		handler.P(new PI(), P.P.P.PT.P_3);
	}

}
