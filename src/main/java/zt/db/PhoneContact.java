/*
 * Plain entity that PhoneContactDao stores in PHONE_CONTACT, one row per phone number, with the
 * server's matched id, portrait and status next to the local name.
 */
package zt.db;

/**
 * A phone contact and what the server matched to its number. Status: 0 not registered (invite),
 * 10 invitation sent, 11 invited me, 20 friends, 22 ignored, 30 registered, not a friend.
 */
public class PhoneContact {

    /**
     * Primary key column; it must be set before the contact is saved.
     */
    private String phoneNumber;
    private String name;
    private String letters;
    private String displayName;
    /**
     * Server-side id, null until the number has been matched.
     */
    private String id;
    private String portraitUri;
    /**
     * Stored in a NOT NULL column; a contact made with the empty constructor starts at 0.
     */
    private int status;

    public PhoneContact() {
    }

    /**
     * Parameters follow the column order, which is how PhoneContactDao.readEntity fills them.
     */
    public PhoneContact(String phoneNumber, String name, String letters, String displayName, String id,
                        String portraitUri, int status) {
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.letters = letters;
        this.displayName = displayName;
        this.id = id;
        this.portraitUri = portraitUri;
        this.status = status;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
