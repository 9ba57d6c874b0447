/*
 * Declares one callback that receives a BackHandledFragment to record as the selected one.
 */
package interfaces;

public interface BackHandledInterface {
	
	  public abstract void setSelectedFragment(BackHandledFragment backHandledFragment);

}
