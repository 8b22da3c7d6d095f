/*
 * Holds every field of a product posting for adding or editing, set and read through plain
 * accessors on top of BaseRequest. Numeric amounts such as unit price, stock and standard are
 * doubles whose units live in separate strings, and stock and standard also have a text form
 * beside the number. The int codes type, clazz, productType and status default to 0 when not set,
 * which is none of the listed type or status values. Nothing here checks that fields agree with
 * each other.
 */
package zt.shop.server.request;

/**
 * A product to add or edit (id set). type: 1 supply, 2 wanted; status: 1 publish, 5 save.
 */
public class AddProductRequest extends BaseRequest {
    private String id;
    private String shopId;
    private int type;
    private int clazz;
    private String supplyType;
    private String name;
    /**
     * The price number goes here, with its unit as text in unitPriceUnit; a price of 12.5 keeps
     * 12.5 here.
     */
    private double unitPrice;
    private String unit;
    private String unitPriceUnit;
    /**
     * Stock is held twice, as stockNum and as the text in stock, with stockUnit for its unit;
     * nothing here keeps the two in step.
     */
    private double stockNum;
    private String stock;
    private String stockUnit;
    private String standard;
    /**
     * standardNum, standard and standardUnit follow the same number, text and unit pattern as
     * stock.
     */
    private double standardNum;
    private String standardUnit;
    private String factoryCode;
    /**
     * productType, like type and clazz, is an int code that stays 0 if unset.
     */
    private int productType;
    private String location;
    private String deliveryType;
    private String repositoryName;
    private String number;
    private String producingArea;
    private String remark;
    /**
     * urls is one string; this class does not split it.
     */
    private String urls;
    /**
     * 0 when unset, which is neither publish (1) nor save (5).
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClazz() {
        return clazz;
    }

    public void setClazz(int clazz) {
        this.clazz = clazz;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitPriceUnit() {
        return unitPriceUnit;
    }

    public void setUnitPriceUnit(String unitPriceUnit) {
        this.unitPriceUnit = unitPriceUnit;
    }

    public double getStockNum() {
        return stockNum;
    }

    public void setStockNum(double stockNum) {
        this.stockNum = stockNum;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStockUnit() {
        return stockUnit;
    }

    public void setStockUnit(String stockUnit) {
        this.stockUnit = stockUnit;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public double getStandardNum() {
        return standardNum;
    }

    public void setStandardNum(double standardNum) {
        this.standardNum = standardNum;
    }

    public String getStandardUnit() {
        return standardUnit;
    }

    public void setStandardUnit(String standardUnit) {
        this.standardUnit = standardUnit;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProducingArea() {
        return producingArea;
    }

    public void setProducingArea(String producingArea) {
        this.producingArea = producingArea;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
