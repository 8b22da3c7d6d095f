/*
 * Plain holder for one row of the GROUPS table: the group id used as key, the name and the
 * portrait string, stored and returned by GroupsDao as given, with no fallback avatar.
 */
package cn.rongcloud.im.db;

/**
 * A group the logged-in user is in (table GROUPS of the user's database).
 */
public class Groups {

    private String groupsId;
    private String name;
    private String portraitUri;

    public Groups(String groupsId, String name, String portraitUri) {
        this.groupsId = groupsId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getGroupsId() {
        return groupsId;
    }

    public void setGroupsId(String groupsId) {
        this.groupsId = groupsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }
}
