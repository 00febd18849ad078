/* Stand-in for the China Telecom billing SDK (cn.egame.terminal.paysdk), which cannot be had: only the members Pay_CTCC calls. */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	public void exit();

	public void cancel();
}
