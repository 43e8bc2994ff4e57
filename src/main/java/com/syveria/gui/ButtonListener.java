/*
 * Receives clicks from Button.processTouch; each button holds one, set with setListener.
 */
package com.syveria.gui;

public interface ButtonListener {

	void onClick(ButtonEvent event);
}
