/*
 * Exercises the eID sign engine, the Wallet client, the SIM client and the card command layer
 * under Robolectric without hardware. The Wallet is reached through a registered intent resolution
 * and a bound service object. The SIM is reached through the OMAPI package marked installed plus a
 * SimCardStandIn in SEService.READERS. Cards are reached through ShadowIsoDep or an
 * EidCardStandIn. setUp clears three static singletons and the reader list, so nothing carries
 * over between tests. Calls that bind the Wallet service go through offMain. Results are checked
 * as return codes, last-error text, JSON fields of StringResult.data and raw APDU bytes.
 */
package cn.telvotec.mobile.opensdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.util.Base64;
import android.nfc.tech.IsoDep;

import cn.telvotec.mobile.opensdk.core.stdeid.apdu.StdEidCard;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.AsymmetricAlg;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.ExportPublicKeyType;
import cn.telvotec.mobile.opensdk.core.stdeid.internal.KeyInfo;
import cn.telvotec.mobile.opensdk.defines.ApduResponse;
import cn.telvotec.mobile.opensdk.defines.HashAlg;
import cn.telvotec.mobile.opensdk.openapi.asyn.defines.PinResult;
import cn.telvotec.mobile.opensdk.openapi.asyn.nfc.DeviceReader;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl.EidCardStandIn;
import cn.telvotec.mobile.opensdk.openapi.asyn.reader.impl.NFCReader;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import cn.telvotec.mobile.opensdk.core.oma.TmKeyManager;
import cn.telvotec.mobile.opensdk.core.sign.eidauth.EidAuthSigner;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDClient;
import cn.telvotec.mobile.opensdk.core.simeid.SIMeIDResultCode;
import cn.telvotec.mobile.opensdk.defines.CardInfo2;
import cn.telvotec.mobile.opensdk.defines.ChannelHolder;
import cn.telvotec.mobile.opensdk.openapi.TeIDSignEngine;
import cn.telvotec.mobile.opensdk.openapi.req.ReqParams;
import cn.telvotec.mobile.opensdk.openapi.req.TeIDSignResult;
import cn.telvotec.mobile.opensdk.openapi.resp.SignRequiringData;
import cn.telvotec.mobile.opensdk.openapi.resp.StringResult;

import com.huawei.wallet.eidcard.service.WalletEidServiceStandIn;
import com.huawei.wallet.eidsdk.AppeIDCodeAuthRequest;
import com.huawei.wallet.eidsdk.AppeIDCodeRequest;
import com.huawei.wallet.eidsdk.EIDAuthApi;
import com.huawei.wallet.eidsdk.SigneIDApplyRequest;
import com.huawei.wallet.eidsdk.SigneIDInfo;
import com.huawei.wallet.eidsdk.SigneIDRequest;
import com.huawei.wallet.eidsdk.SigneIDResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.SimCardStandIn;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** The eID sign engine (TeIDSignEngine), the Huawei Wallet eID client and the SIM eID over OMA, against their stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EidJobsTest {

    /**
     * Sent as the serviceId of every Wallet request, and expected before "|" in the text that the
     * Wallet's signatures hash.
     */
    private static final String SERVICE_ID = "com.selbelix.paymd";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // the engine, the SIM client and the OMA key manager keep their first context for the process
        reset(TeIDSignEngine.class, "oneInstance");
        reset(SIMeIDClient.class, "instance");
        reset(TmKeyManager.class, "instance");
        // simWithEid adds to this static list, so without clearing it a later test would still see
        // a SIM reader added by an earlier one.
        SEService.READERS.clear();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets a static field to null by reflection. A renamed field makes setUp fail with
     * NoSuchFieldException rather than silently keep the old instance.
     */
    private static void reset(Class<?> type, String field) throws Exception {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A phone with Huawei Wallet and an eID card bound in it. */
    private void walletWithEid() {
        // Both registrations are needed. The package manager entry lets a query for this intent
        // find the service, and the bind mapping hands WalletEidServiceStandIn to the connection.
        Intent intent = new Intent("com.huawei.wallet.eid.service.VERIFY_EID").setPackage("com.huawei.wallet");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.huawei.wallet";
        resolveInfo.serviceInfo.name = "EidCardService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.huawei.wallet", "EidCardService"), new WalletEidServiceStandIn());
    }

    /** A phone with the OMAPI service and a SIM card with an eID applet. */
    private void simWithEid() {
        PackageInfo omapi = new PackageInfo();
        omapi.packageName = "org.simalliance.openmobileapi.service";
        // Without this package the SIM client reports the OMA channel as unavailable, as the SIM
        // test shows before it calls simWithEid.
        shadowOf(app.getPackageManager()).installPackage(omapi);
        SEService.READERS.add(new SimCardStandIn());
    }

    /** Runs a call that binds the Wallet service (which blocks until bound) off the main thread, as EidUtil does. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // The worker thread blocks until the service binds, and Robolectric delivers the
        // connection on the main looper. The calling thread therefore keeps idling that looper
        // every 5 ms until the task ends; waiting in get() alone would hang. task.get() then
        // returns the result or rethrows the worker's exception inside an ExecutionException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    private static String sha256Base64(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP leaves out line breaks, so the string can be compared whole with the signature
        // text returned in JSON.
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    @Test
    public void carrierInfoComesForEachChannelAndTheSimOneStopsAtTheBlankedEidAid() throws Exception {
        walletWithEid();
        simWithEid();
        final TeIDSignEngine engine = TeIDSignEngine.eID_GetInstance(app);
        StringResult info = new StringResult();

        // Channel 1 needs no extra parameters; the returned JSON echoes the type.
        assertEquals(0, engine.eID_GetInfo(new ReqParams().setChatType(1), info));
        assertEquals(1, new JSONObject(info.data).getInt("type"));
        // Channel 2 needs a mobile number, which comes back in the JSON unchanged.
        assertEquals(0, engine.eID_GetInfo(new ReqParams().setChatType(2).setMobileNo("13800000000"), info));
        assertEquals("13800000000", new JSONObject(info.data).getString("mobileNo"));
        final StringResult ese = new StringResult();
        // Channel 4 binds the Wallet service, so it runs through offMain; the cast makes both
        // sides of assertEquals long.
        assertEquals(0L, (long) offMain(() -> engine.eID_GetInfo(new ReqParams().setChatType(4).setServiceId(SERVICE_ID), ese)));
        // The carrier info arrives Base64-encoded in the data field and is decoded as UTF-8 text.
        assertEquals("stand-in eID carrier", new String(Base64.decode(new JSONObject(ese.data).getString("data"), Base64.DEFAULT), StandardCharsets.UTF_8));

        // the SIM eID's FCI tag and AID are blanked in SIMeIDCardManager: no SIM applet matches
        assertEquals(2, engine.eID_GetInfo(new ReqParams().setChatType(3), new StringResult()));
        // The last error doubles as the assertion message, so a failure shows the actual text.
        assertTrue(engine.eID_GetLastError(), engine.eID_GetLastError().contains("响应FCI数据AID不匹配"));
    }

    @Test
    public void unknownChannelOrBadMobileNumberIsRefused() {
        TeIDSignEngine engine = TeIDSignEngine.eID_GetInstance(app);

        // Both refusals return 1 and are told apart only by the last-error text: first an unknown
        // channel type, then a ten-digit number that does not start with 1.
        assertEquals(1, engine.eID_GetInfo(new ReqParams().setChatType(9), new StringResult()));
        assertTrue(engine.eID_GetLastError().contains("通信类型不支持"));
        assertEquals(1, engine.eID_GetInfo(new ReqParams().setChatType(2).setMobileNo("2380000000"), new StringResult()));
        assertTrue(engine.eID_GetLastError().contains("手机号无效"));
    }

    @Test
    public void eseSignCommandIsSignedByTheWalletOverTheWrappedDataAndOnlyThatPacketPasses() throws Exception {
        walletWithEid();
        final TeIDSignEngine engine = TeIDSignEngine.eID_GetInstance(app);
        // A channel-4 sign command fails with 5 until eID_GetInfo has been called for channel 4,
        // and passes afterwards.
        assertEquals(5, engine.eID_PerformSign("{\"type\":4,\"relationId\":\"r-1\",\"signData\":\"abc\"}", new StringResult()));
        offMain(() -> engine.eID_GetInfo(new ReqParams().setChatType(4).setServiceId(SERVICE_ID), new StringResult()));

        // With channel 4 now current, a command naming channel 3 is refused with 6.
        assertEquals(6, engine.eID_PerformSign("{\"type\":3,\"relationId\":\"r-1\",\"signData\":\"abc\"}", new StringResult()));
        assertTrue(engine.eID_GetLastError().contains("签名指令的通信类型与当前通信类型不一致"));
        final StringResult packet = new StringResult();
        assertEquals(0L, (long) offMain(() -> engine.eID_PerformSign("{\"type\":4,\"relationId\":\"r-1\",\"signData\":\"abc\"}", packet)));

        JSONObject signed = new JSONObject(packet.data);
        assertEquals("r-1", signed.getString("relationId"));
        String wrapped = new EidAuthSigner(app).buildAuthData("abc");
        // The expected signature is the Base64 SHA-256 of the service id, "|" and the data as
        // EidAuthSigner wraps it, not of the raw "abc".
        assertEquals(sha256Base64(SERVICE_ID + "|" + wrapped), signed.getString("signData"));

        // the Wallet accepts the packet it signed and refuses one whose signature it never gave
        final AppeIDCodeAuthRequest auth = new AppeIDCodeAuthRequest();
        auth.setServiceId(SERVICE_ID);
        auth.setAuthData(packet.data);
        assertEquals("0", offMain(() -> new EIDAuthApi(app).authAppeIDCode(auth)).getResultCode());
        // put changes signed in place and returns it, so only signData is replaced and the
        // relation id and other fields stay.
        auth.setAuthData(signed.put("signData", sha256Base64("forged")).toString());
        assertEquals(EIDAuthApi.EID_AUTH_SIGN_CHECK_FAILED, offMain(() -> new EIDAuthApi(app).authAppeIDCode(auth)).getResultCode());
    }

    @Test
    public void nfcSignPacketCarriesTheExternalSignatureOfAnAcceptedAlgorithm() throws Exception {
        TeIDSignEngine engine = TeIDSignEngine.eID_GetInstance(app);
        SignRequiringData toSign = new SignRequiringData();
        // A request whose type matches channel argument 1 parses, and the relation id and signData
        // are passed through unchanged.
        assertEquals(0, engine.eID_ParseSignRequiringData(1, "{\"type\":1,\"relationId\":\"r-2\",\"signData\":\"MTIz\"}", toSign));
        assertEquals("r-2", toSign.getRelationId());
        assertEquals("MTIz", toSign.getDataToSign());
        // The same request shape for channel 3 is refused with 7.
        assertEquals(7, engine.eID_ParseSignRequiringData(3, "{\"type\":3,\"relationId\":\"r-2\",\"signData\":\"MTIz\"}", toSign));

        StringResult packet = new StringResult();
        // The engine checks the algorithm name: MD5withRSA is refused with 1 and SM3withSM2 is
        // accepted. The built packet carries type 1 with the given algorithm and signature.
        assertEquals(1, engine.eID_PerformSign(new TeIDSignResult("r-2", "MD5withRSA", "01", "CN=eID CA", "02", "c2ln"), packet));
        assertTrue(engine.eID_GetLastError().contains("signAlg无效"));
        assertEquals(0, engine.eID_PerformSign(new TeIDSignResult("r-2", "SM3withSM2", "01", "CN=eID CA", "02", "c2ln"), packet));
        JSONObject built = new JSONObject(packet.data);
        assertEquals(1, built.getInt("type"));
        assertEquals("SM3withSM2", built.getString("signAlg"));
        assertEquals("c2ln", built.getString("sign"));
    }

    @Test
    public void walletClientAppliesSignsAndGivesTheAppEidCodeAndRefusesAnEmptyAuth() throws Exception {
        walletWithEid();
        final EIDAuthApi api = new EIDAuthApi(app);
        // A method reference passes eIDAvailable as the Callable; the Wallet service here reports
        // 2.
        assertEquals(2, (int) offMain(api::eIDAvailable));

        final SigneIDApplyRequest apply = new SigneIDApplyRequest();
        apply.setServiceId(SERVICE_ID);
        SigneIDInfo info = offMain(() -> api.signApply(apply)).geteIDInfo();
        assertEquals("StandIn", info.getIssuerOrg());
        assertEquals("2", info.getCarrierType());

        final SigneIDRequest sign = new SigneIDRequest();
        sign.setServiceId(SERVICE_ID);
        sign.setSignData("payload");
        SigneIDResult signed = offMain(() -> api.sign(sign));
        assertEquals("0", signed.getResultCode());
        // As with the engine, the signature is the Base64 SHA-256 of the service id, "|" and the
        // data.
        assertEquals(sha256Base64(SERVICE_ID + "|payload"), signed.getSignResultData());

        final AppeIDCodeRequest code = new AppeIDCodeRequest();
        code.setServiceId(SERVICE_ID);
        assertEquals("0", offMain(() -> api.getAppeIDCode(code)).getResultCode());
        final AppeIDCodeAuthRequest auth = new AppeIDCodeAuthRequest();
        auth.setServiceId(SERVICE_ID);
        auth.setAuthData("");
        // Empty auth data gets the same sign-check failure as a forged signature.
        assertEquals(EIDAuthApi.EID_AUTH_SIGN_CHECK_FAILED, offMain(() -> api.authAppeIDCode(auth)).getResultCode());
    }

    @Test
    public void simEidChannelNeedsTheOmapiServiceAndStopsAtTheBlankedAid() {
        SIMeIDClient client = SIMeIDClient.getInstance(app);
        ChannelHolder holder = new ChannelHolder();
        // Before simWithEid the OMAPI package is absent, so transmit returns RC_0A and getVersion
        // reports the OMA channel as unavailable.
        assertEquals(SIMeIDResultCode.RC_0A.getIndex(), client.transmit(holder));
        assertEquals("OMA通道不可用(未检测到系统内搭载OMA库)", client.getVersion());

        simWithEid();
        assertEquals(SIMeIDResultCode.RC_0C.getIndex(), client.transmit(holder));
        // The second call gives the same code, and no channel is left in the holder after either
        // call.
        assertEquals(SIMeIDResultCode.RC_0C.getIndex(), client.transmit(holder));
        assertTrue(holder.channels.isEmpty());
        // With no channel open, control and raw transmit both return RC_0F, while release still
        // returns RC_00.
        assertEquals(SIMeIDResultCode.RC_0F.getIndex(), client.control(new CardInfo2()));
        StringResult response = new StringResult();
        assertEquals(SIMeIDResultCode.RC_0F.getIndex(), client.transmitRaw(new byte[]{(byte) 0x80, 0x46, 0, 0, 1, 0x55}, response));
        assertEquals(SIMeIDResultCode.RC_00.getIndex(), client.release());
    }

    @Test
    public void nfcSessionStopsBeforeAnyApduAsNfcReaderGivesNoSelectResponse() {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        ShadowIsoDep card = Shadow.extract(isoDep);
        // 261 bytes fits a full short APDU with data and expected length; each transceive answers
        // with the status word 9000 and nothing else.
        card.setMaxTransceiveLength(261);
        card.setTransceiveResponse(new byte[]{(byte) 0x90, 0x00});
        DeviceReader reader = new DeviceReader(new NFCReader(isoDep));

        // EidCardApi.checkState needs the card's application info, which only a select response brings
        assertEquals(0xE0120015L, reader.openDevice());
        assertEquals(0xE0120015L, reader.login("123456", new PinResult()));
        // Both failures leave the IsoDep connection closed.
        assertFalse(isoDep.isConnected());
    }

    @Test
    public void nfcReaderHandsOnTheCardsDataAndStatusWord() {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        ShadowIsoDep card = Shadow.extract(isoDep);
        card.setMaxTransceiveLength(261);
        card.setTransceiveResponse(new byte[]{0x11, 0x22, (byte) 0x63, (byte) 0xC2});
        ApduResponse data = new ApduResponse();
        ApduResponse status = new ApduResponse();

        // NFCReader takes the last two bytes as the status word and the rest as data. It returns 0
        // even though the status is not 9000, leaving that check to its callers.
        assertEquals(0L, new NFCReader(isoDep).sendApdu(new byte[]{0x00, 0x20, 0x00, 0x00}, data, status));
        assertArrayEquals(new byte[]{0x11, 0x22}, data.data);
        assertArrayEquals(new byte[]{(byte) 0x63, (byte) 0xC2}, status.data);
    }

    @Test
    public void aReadThatTheCardAnswersWithoutDataEndsInAnError() {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        ShadowIsoDep card = Shadow.extract(isoDep);
        card.setMaxTransceiveLength(261);
        byte[] ok = {(byte) 0x90, 0x00};
        // the select and three reads are answered, then the card is gone
        card.setTransceiveResponseQueue(new LinkedList<>(Arrays.asList(ok, ok, ok, ok, null)));
        ArrayList<Byte> record = new ArrayList<>();

        // A read answered with a status word but no data ends in 0xE0100006 and adds nothing to
        // record.
        assertEquals(0xE0100006L, new StdEidCard(new NFCReader(isoDep)).readRecord(1, 0, 8, record));
        assertTrue(record.isEmpty());
    }

    @Test
    public void signingWithAKeyExportSendsTheLengthBeforeTheFileIdsAndKeepsTheWholeKey() {
        // Every command sent is recorded, so the first APDU can be checked byte for byte.
        final ArrayList<byte[]> sent = new ArrayList<>();
        // the second answer: three header bytes, the 128-byte modulus, two more, the exponent
        final byte[] key = new byte[128 + 9];
        // Filling the key with 1, 2, 3 … makes each byte show its own position: key[3] is 4 and
        // key[133] is (byte) 134.
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (i + 1);
        }
        StdEidCard card = new StdEidCard(new EidCardStandIn() {
            @Override
            public long sendApdu(byte[] cmd, ApduResponse data, ApduResponse status) {
                sent.add(cmd);
                // The first answer is 131 zero bytes; every later one is the filled key.
                data.data = sent.size() == 1 ? new byte[3 + 128] : key;
                status.data = new byte[]{(byte) 0x90, 0x00};
                return 0;
            }
        });
        KeyInfo keyInfo = new KeyInfo();

        assertEquals(0L, card.signWithKey(AsymmetricAlg.TEID_ALG_RSA1024, 0xA001, keyInfo, 0xA0F1, AsymmetricAlg.TEID_ALG_RSA1024,
                ExportPublicKeyType.TEID_EXPORT_PUBLIC_KEY, HashAlg.TEID_ALG_SHA1, new ArrayList<Byte>()));
        // The first APDU has a four-byte header, then Lc 0x08 ahead of two four-byte fields, then
        // a trailing 0x00. Each field is a tag byte, length 2 and one of the ids 0xA001 and 0xA0F1
        // passed above.
        assertArrayEquals(new byte[]{(byte) 0x80, (byte) 0xC9, 0x00, 0x01, 0x08,
                (byte) 0xC0, 0x02, (byte) 0xA0, 0x01, (byte) 0xC2, 0x02, (byte) 0xA0, (byte) 0xF1, 0x00}, sent.get(0));
        // The modulus is the 128 bytes after the three-byte header, and the exponent is the four
        // bytes after two further ones. Each is compared against the front of its field in
        // keyInfo.
        assertArrayEquals(Arrays.copyOfRange(key, 3, 131), Arrays.copyOf(keyInfo.modulus, 128));
        assertArrayEquals(Arrays.copyOfRange(key, 133, 137), Arrays.copyOf(keyInfo.exponent, 4));
    }

    @Test
    public void secureChannelChallengeIsReadFromTheCard() {
        ArrayList<Byte> challenge = new ArrayList<>();
        // The challenge list ends up with exactly the 8 bytes asked for.
        assertEquals(0L, new StdEidCard(new EidCardStandIn()).readBinary(8, challenge));
        assertEquals(8, challenge.size());
    }

    @Test
    public void cardHashCommandsGiveTheDigestOfTheDataSentInChunks() throws Exception {
        StdEidCard card = new StdEidCard(new EidCardStandIn());
        byte[] message = new byte[150];
        for (int i = 0; i < message.length; i++) {
            message[i] = (byte) i;
        }
        ApduResponse digest = new ApduResponse();
        // Preallocated to 32 bytes, the SM3 digest length.
        digest.data = new byte[32];

        // hashInit is given the total length, 150, before the data arrives as 100 bytes and then
        // the last 50. The result must equal SM3 over all 150 bytes computed locally.
        assertEquals(0L, card.hashInit(HashAlg.TEID_ALG_SM3, message.length));
        assertEquals(0L, card.hashUpdate(HashAlg.TEID_ALG_SM3, Arrays.copyOf(message, 100)));
        assertEquals(0L, card.hashFinal(HashAlg.TEID_ALG_SM3, Arrays.copyOfRange(message, 100, 150), digest));

        SM3Digest sm3 = new SM3Digest();
        sm3.update(message, 0, message.length);
        byte[] expected = new byte[32];
        sm3.doFinal(expected, 0);
        assertArrayEquals(expected, digest.data);
    }

    @Test
    public void cardStatusWordOtherThan9000BecomesTheErrorCode() {
        // Status word 6985 comes back as 0xE0106985, that is 0xE0100000 plus the status word in
        // the low 16 bits.
        StdEidCard card = new StdEidCard(new EidCardStandIn());

        // no hash begun: the card answers 6985
        assertEquals(0xE0106985L, card.hashUpdate(HashAlg.TEID_ALG_SHA1, new byte[]{1, 2, 3}));
        // an algorithm the command has no code for is not sent
        assertEquals(0xE0100007L, card.hashInit(HashAlg.TEID_ALG_AUTO, 3));
        // An empty update is refused with 0xE0100005, a code distinct from the unknown-algorithm
        // one.
        assertEquals(0xE0100005L, card.hashUpdate(HashAlg.TEID_ALG_SHA1, new byte[0]));
    }
}
