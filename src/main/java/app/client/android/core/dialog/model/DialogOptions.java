/*
 * Declares no fields or methods, so an instance carries no dialog settings.
 */
package app.client.android.core.dialog.model;

public class DialogOptions {
}
