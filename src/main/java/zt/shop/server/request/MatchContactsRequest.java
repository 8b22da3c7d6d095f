/*
 * Request body carrying a list of phone numbers to match; the list reference is stored as passed,
 * so later changes the caller makes to that list show up in this request.
 */
package zt.shop.server.request;

import java.util.List;

public class MatchContactsRequest extends BaseRequest {
    private List<String> phones;

    public MatchContactsRequest(String token, String version, int platform, String phone, List<String> phones) {
        super(token, version, platform, phone);
        this.phones = phones;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
