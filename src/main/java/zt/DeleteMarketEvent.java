/*
 * Event object carrying one market id, set at construction and readable or replaceable afterwards.
 */
package zt;

/**
 * 删除市场事件
 */
public class DeleteMarketEvent {
    private int marketid;

    public DeleteMarketEvent(int marketid){
        this.marketid  = marketid;
    }

    public int getMarketid() {
        return marketid;
    }

    public void setMarketid(int marketid) {
        this.marketid = marketid;
    }
}
