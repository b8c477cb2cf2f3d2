/*
 * Callback contract that reports a view change by its integer position.
 */
package com.cydalor.pkucollege;

public interface OnViewChangeListener {
	public void OnViewChange(int pos);

}
