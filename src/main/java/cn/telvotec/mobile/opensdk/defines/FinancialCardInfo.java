/*
 * Records whether a financial card is valid and what type it is.
 */
package cn.telvotec.mobile.opensdk.defines;

public class FinancialCardInfo {
	private boolean valid;
	private CardType cardType;

	/**
	 * Card types with codes 1 to 5, with unknown as 5.
	 */
	public enum CardType {
		TYPE_DEBIT_CARD(0x01), TYPE_CREDIT_CARD(0x02), TYPE_SEMI_CREDIT_CARD(0x03), TYPE_CASH_CARD(
				0x04), TYPE_UNKNOWN(0x05);

		private int value;

		CardType(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	/**
	 * Until reset is called, cardType stays null rather than TYPE_UNKNOWN.
	 */
	public void reset() {
		valid = false;
		cardType = CardType.TYPE_UNKNOWN;
	}

	public void setCardType(CardType type) {
		cardType = type;
	}

	public void setValid(boolean val) {
		valid = val;
	}
}
