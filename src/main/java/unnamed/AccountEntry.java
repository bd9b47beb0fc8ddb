/*
 * Holds a username and password pair, stored exactly as given.
 */
package unnamed;

public final class AccountEntry {
    public String username;
    public String password;

    public AccountEntry(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
