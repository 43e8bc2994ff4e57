/*
 * Carries the clicked Button to a ButtonListener; Button.processTouch creates one per click.
 */
package com.syveria.gui;

public class ButtonEvent {

	public final Button button;

	public ButtonEvent(Button button) {
		this.button = button;
	}
}
