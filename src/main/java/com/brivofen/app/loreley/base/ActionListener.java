/*
 * Contract for reacting to an action, either without data or with a piece of text.
 */
package com.brivofen.app.loreley.base;

public interface ActionListener {
	void onAction();

	void onActionWithText(String text);
}
