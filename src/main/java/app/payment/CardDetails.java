package app.payment;

/** A card as the card form takes it: the number as digits only, the expiry as month and year. */
public class CardDetails {
    /**
     * All fields are strings as typed, so leading zeros in month, year or CVV stay, as in "07".
     */
    public final String cardNumber;
    public final String expMonth;
    public final String expYear;
    public final String cardName;
    public final String cardTitle;
    public final String address;
    public final String postalCode;
    public final String cvv;

    public CardDetails(String cardNumber, String expMonth, String expYear, String cardName, String cardTitle,
                       String address, String postalCode, String cvv) {
        this.cardNumber = cardNumber;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cardName = cardName;
        this.cardTitle = cardTitle;
        this.address = address;
        this.postalCode = postalCode;
        this.cvv = cvv;
    }
}
