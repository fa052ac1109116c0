/*
 * Device stand-in (stubs/): the Android keystore. Robolectric has no "AndroidKeyStore" JCA
 * provider, so MasterKey (androidx.security:security-crypto) and Tink's AndroidKeystoreKmsClient,
 * which EncryptedSharedPreferences uses, fail and SecureStore keeps nothing. This provider, named
 * "AndroidKeyStore", holds AES keys in memory: KeyStore.getInstance("AndroidKeyStore") (load(null),
 * containsAlias, getKey(alias, null), getEntry, deleteEntry) and KeyGenerator.getInstance("AES",
 * "AndroidKeyStore") initialised with a KeyGenParameterSpec (alias and key size read from it). The
 * keys are plain SecretKeySpecs, so the JDK's own "AES/GCM/NoPadding" cipher, which the libraries
 * then ask for, works with them. Installed by the start and the tests, never by the app.
 */
package stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreStandIn extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /** The keys by alias, shared by every KeyStore instance of this provider. */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "In-memory stand-in for the Android keystore");
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", Gen.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new Gen();
            }
        });
    }

    /**
     * Registers the provider once. A provider left by another class loader (Robolectric gives each
     * sandbox its own) is replaced, so the keys and the spec classes are this loader's.
     */
    public static synchronized void install() {
        Provider p = Security.getProvider(NAME);
        if (p instanceof AndroidKeyStoreStandIn) return;
        if (p != null) Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** KeyStore "AndroidKeyStore": the in-memory keys, no file, no password. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Gives the current time on every call, not the time the key was made, as the Android
            // keystore reports.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, new SecretKeySpec(key.getEncoded(), key.getAlgorithm()));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("encoded key entries");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("certificate entries");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            SecretKey k = KEYS.get(alias);
            return k == null ? null : new KeyStore.SecretKeyEntry(k);
        }

        /**
         * Nothing is written or read: keys live in memory for this JVM only, while the Android
         * keystore keeps them across processes.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(KeyStore.LoadStoreParameter param) {
        }
    }

    /** KeyGenerator "AES" of "AndroidKeyStore": a random key stored under the spec's alias. */
    public static final class Gen extends KeyGeneratorSpi {
        private String alias;
        private int bits = 256;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            // android.security.keystore.KeyGenParameterSpec, read by name: under Robolectric it
            // comes from the sandbox's copy of android-all.
            try {
                Method getAlias = params.getClass().getMethod("getKeystoreAlias");
                Method getSize = params.getClass().getMethod("getKeySize");
                alias = (String) getAlias.invoke(params);
                int size = (Integer) getSize.invoke(params);
                // Only alias and size are read. Purposes, block modes and authentication settings
                // in the spec are not enforced, unlike on the Android keystore.
                if (size > 0) bits = size;
            } catch (ReflectiveOperationException | NullPointerException e) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected", e);
            }
            if (random != null) this.random = random;
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) throw new IllegalStateException("not initialised");
            byte[] raw = new byte[bits / 8];
            random.nextBytes(raw);
            // The key material stays readable, whereas keys from the Android keystore give null
            // from getEncoded.
            SecretKey key = new SecretKeySpec(raw, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }
}
