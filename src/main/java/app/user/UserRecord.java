/*
 * Holds a mutable pair of a user's name and integer level, with getters and setters; either field
 * may change after construction.
 */
package app.user;

public class UserRecord {
    private String name;

    private int level;

    public UserRecord(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
