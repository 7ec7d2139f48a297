package cn.telvotec.mobile.opensdk.core.omapi.proxy;

/**
 * A CardChannel represents a logical connection to a card.
 */
public interface CardChannel {
    /**
     * Selects the specified application on the smart card.
     *
     * @param aid application id
     * @return true if the application could be selected, otherwise false
     */
    boolean select(byte[] aid);

    /**
     * Transmits the specified APDU command to the smart card in this channel.
     *
     * @param apduCommand byte array containing the command
     * @return card response
     */
    byte[] transmit(byte[] apduCommand);

    /**
     * Closes this channel.
     */
    void close();
}
