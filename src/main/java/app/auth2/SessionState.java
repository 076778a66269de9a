/*
 * Names the two session kinds: logged in or remembered.
 */
package app.auth2;

public enum SessionState {
    LoggedIn,
    Remembered
}
