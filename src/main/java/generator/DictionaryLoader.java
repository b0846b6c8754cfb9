/*
 * Loads each language's word dictionary from an encrypted serialized asset and caches it in the
 * single enum instance. The file is read through an AES-decrypting stream, deserialized as a
 * SealedObject and unsealed with the same cipher. This yields a map that callers use as word
 * length to word list. Any failure is logged and rethrown unchecked, so the caller stops instead
 * of getting an empty dictionary.
 */
package generator;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.spec.SecretKeySpec;

public enum DictionaryLoader {
    INSTANCE;

    private static final byte[] keyBytes = "REPLACE_WITH_KEY".getBytes();
    private static final SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

    /**
     * Keyed by language label. Only the first request for a language decrypts its file; later
     * requests return the same map instance, which all callers share.
     */
    private Map<String, Map> cache = new HashMap();

    @SuppressWarnings("unchecked")
    private static Map readDictionary(String langCode) {

        try {
            Cipher cipher = null;
            cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            try (CipherInputStream cipherInputStream = new CipherInputStream(Gdx.files.internal("dictionary/dictionary_" + langCode + ".ser").read(), cipher);
                 ObjectInputStream is = new ObjectInputStream(cipherInputStream)) {
                SealedObject sealedObject = (SealedObject) is.readObject();
                return (Map) sealedObject.getObject(cipher);
            }

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException | ClassNotFoundException | BadPaddingException | IllegalBlockSizeException e) {
            Gdx.app.error("Generator", "An exception while reading dictionary on language: " + langCode, e);
            // The cause is only logged, not attached to the thrown exception.
            throw new RuntimeException("Couldn't read dictionary on language: " + langCode);
        }
    }

    public Map getDictionary(Language language) {
        String langCode = language.getProfile().getLabel();
        if (!cache.containsKey(langCode)) {
            cache.put(langCode, readDictionary(langCode));
        }
        return cache.get(langCode);
    }
}
