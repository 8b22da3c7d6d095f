package zt.shop.server.response;

/**
 * The extra of a system message: what it points at.
 */
public class SystemMsgExtra {
    private String type;
    private String typeId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
