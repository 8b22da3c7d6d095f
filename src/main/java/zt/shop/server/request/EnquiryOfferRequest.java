package zt.shop.server.request;

/**
 * An offer or counter-offer on an enquiry.
 */
public class EnquiryOfferRequest extends BaseRequest {
}
