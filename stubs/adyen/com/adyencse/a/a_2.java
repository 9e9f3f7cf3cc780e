// Stand-in for the Adyen client-side card encryption SDK (adyen.com.adyencse, obfuscated builder): only the members the app calls.
package adyen.com.adyencse.a;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/** Card-data encrypter builder: a(String)=card number, e=cvc, b=expiry month, c=expiry year, a(Date)=generation time, d=holder name; f(public key "exponent|modulus" hex)=encrypted blob. */
public class a_2 {
    private String number, cvc, month, year, holderName;
    private Date time;

    public a_2 a(Date time) { this.time = time; return this; }
    public a_2 a(String number) { this.number = number; return this; }
    public a_2 b(String month) { this.month = month; return this; }
    public a_2 c(String year) { this.year = year; return this; }
    public a_2 d(String holderName) { this.holderName = holderName; return this; }
    public a_2 e(String cvc) { this.cvc = cvc; return this; }

    /** "adyenan0_1_1$" + RSA(AES key) + "$" + AES(card JSON), Base64 parts. */
    public String f(String publicKey) throws Exception {
        if (publicKey == null || !publicKey.contains("|")) throw new IllegalStateException("no public key");
        JSONObject card = new JSONObject();
        card.put("number", number);
        card.put("expiryMonth", month);
        card.put("expiryYear", year);
        card.put("cvc", cvc);
        card.put("holderName", holderName);
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        card.put("generationtime", fmt.format(time != null ? time : new Date()));
        byte[] aesKey = new byte[16];
        byte[] iv = new byte[16];
        SecureRandom random = new SecureRandom();
        random.nextBytes(aesKey);
        random.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        byte[] body = aes.doFinal(card.toString().getBytes("UTF-8"));
        byte[] ivBody = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, ivBody, 0, iv.length);
        System.arraycopy(body, 0, ivBody, iv.length, body.length);
        String[] parts = publicKey.split("\\|");
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(parts[1], 16), new BigInteger(parts[0], 16)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, key);
        return "adyenan0_1_1$" + Base64.encodeToString(rsa.doFinal(aesKey), Base64.NO_WRAP)
                + "$" + Base64.encodeToString(ivBody, Base64.NO_WRAP);
    }
}
