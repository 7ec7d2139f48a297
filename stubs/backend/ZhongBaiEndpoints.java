/*
 * Part of the stand-in for the app's citizencard-web server: the Zhongbai member card.
 */
package backend;

public class ZhongBaiEndpoints {

    private final CitizenCardServer server;
    private final MarketingEndpoints marketing;

    ZhongBaiEndpoints(CitizenCardServer server, MarketingEndpoints marketing) {
        this.server = server;
        this.marketing = marketing;
    }

    void register() {
    }
}
