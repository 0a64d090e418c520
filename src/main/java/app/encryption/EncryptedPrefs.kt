/*
 * Implements SharedPreferences by encrypting each value before it reaches the underlying prefs and
 * decrypting it on every read. Keys are stored as given. The AES key is fetched from the Android
 * key store, or created there, on first use. Every getter goes through read and toValue, and any
 * value that cannot be decrypted or parsed falls back to the caller's default. Writes go through
 * the inner Editor, which stores every type as an encrypted string tagged with a type letter.
 * Nothing is cached, so each get costs one decryption.
 */
package app.encryption

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * SharedPreferences over [prefs] whose values are stored encrypted with an AES key that the
 * Android key store keeps under [alias]. Keys stay readable; each value is stored as its type
 * letter and the Base64 of IV and cipher text. [apiLevel] is the API level the file was last
 * written on (-1 when unknown).
 */
open class EncryptedPrefs(
    private val context: Context,
    private val alias: String,
    private val apiLevel: Int,
    private val prefs: SharedPreferences,
) : SharedPreferences {

    /**
     * Created lazily, so the key store is touched only on the first encrypt or decrypt; a failure
     * there is thrown from that first call.
     */
    private val secretKey: SecretKey by lazy { loadOrCreateKey() }

    /**
     * The same alias always gives back the same key, so values written in earlier runs stay
     * readable. A key is generated only when none exists under the alias.
     */
    private fun loadOrCreateKey(): SecretKey {
        // The Android key store needs load(null) before it can be queried; it takes no password or
        // stream.
        val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        // Generating through the key store provider keeps the key material inside the key store;
        // the app holds only a handle.
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return generator.generateKey()
    }

    /**
     * Each call gets a fresh cipher, and init picks a new random IV, so the same value encrypts
     * differently every time. Example: putInt of 5 gives 12 IV bytes plus 1 cipher byte plus a
     * 16-byte tag, 29 bytes, which is 40 Base64 characters after the letter I.
     */
    private fun encrypt(type: Char, value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // The IV goes in front so decrypt can take it from the first IV_BYTES bytes; doFinal
        // appends the GCM tag to the cipher text.
        val bytes = cipher.iv + cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return type + Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * The stored type letter and the plain text, or null when the value can't be read.
     */
    private fun decrypt(stored: String?): Pair<Char, String>? {
        // An absent or empty stored string counts as unreadable, so callers get their default.
        if (stored.isNullOrEmpty()) return null
        // Bad Base64, a too-short value, a different key or a failed tag check all raise here and
        // become null instead of crashing.
        return runCatching {
            // substring(1) drops the type letter, which is not part of the Base64.
            val bytes = Base64.decode(stored.substring(1), Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The IV is read in place from the first 12 bytes, and the tag length must match what
            // encryption produced.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(TAG_BITS, bytes, 0, IV_BYTES))
            stored[0] to String(cipher.doFinal(bytes, IV_BYTES, bytes.size - IV_BYTES), Charsets.UTF_8)
        }.getOrNull()
    }

    /**
     * A missing key gives null from prefs and then null from decrypt.
     */
    private fun read(key: String?): Pair<Char, String>? = decrypt(prefs.getString(key, null))

    /**
     * Unknown letters or text that no longer parses as the letter's type give null. A string set
     * drops empty members, so an empty set comes back empty rather than holding one empty string.
     */
    private fun toValue(stored: Pair<Char, String>): Any? = when (stored.first) {
        'S' -> stored.second
        'I' -> stored.second.toIntOrNull()
        'L' -> stored.second.toLongOrNull()
        'F' -> stored.second.toFloatOrNull()
        'B' -> stored.second.toBoolean()
        'T' -> stored.second.split(SET_SEPARATOR).filter { it.isNotEmpty() }.toSet()
        else -> null
    }

    /**
     * Keys whose values cannot be decrypted are left out of the map. Those that decrypt but fail
     * to parse appear with a null value.
     */
    override fun getAll(): MutableMap<String, *> {
        val all = HashMap<String, Any?>()
        prefs.all.keys.forEach { key -> read(key)?.let { all[key] = toValue(it) } }
        return all
    }

    /**
     * A stored value of another type, for example an Int, gives defValue rather than its text.
     */
    override fun getString(key: String?, defValue: String?): String? =
        read(key)?.let { toValue(it) as? String } ?: defValue

    /**
     * The stored set is copied into a new mutable set, so changing the result never touches what
     * is stored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        read(key)?.let { (toValue(it) as? Set<String>)?.toMutableSet() } ?: defValues

    /**
     * The same fallback applies here and in getLong, getFloat and getBoolean: unreadable or
     * mistyped values return the default.
     */
    override fun getInt(key: String?, defValue: Int): Int = read(key)?.let { toValue(it) as? Int } ?: defValue

    override fun getLong(key: String?, defValue: Long): Long = read(key)?.let { toValue(it) as? Long } ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float =
        read(key)?.let { toValue(it) as? Float } ?: defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        read(key)?.let { toValue(it) as? Boolean } ?: defValue

    /**
     * Checks the raw key, so it is true even for a value that no longer decrypts and would read as
     * the default.
     */
    override fun contains(key: String?): Boolean = prefs.contains(key)

    override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())

    /**
     * Listeners are registered on the underlying prefs, so they see the same keys but never the
     * decrypted values.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Encrypts each value as it is put; removals and clear pass through.
     */
    private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {

        /**
         * A null value removes the key, as a plain editor does.
         */
        override fun putString(key: String?, value: String?) = apply {
            if (value == null) editor.remove(key) else editor.putString(key, encrypt('S', value))
        }

        override fun putStringSet(key: String?, values: MutableSet<String>?) = apply {
            // Members are joined into one string before encryption; toValue splits them back out
            // on read.
            if (values == null) editor.remove(key) else editor.putString(key, encrypt('T', values.joinToString(SET_SEPARATOR)))
        }

        /**
         * Numbers and booleans are stored as their toString text and parsed back by the matching
         * letter in toValue.
         */
        override fun putInt(key: String?, value: Int) = apply { editor.putString(key, encrypt('I', value.toString())) }

        override fun putLong(key: String?, value: Long) = apply { editor.putString(key, encrypt('L', value.toString())) }

        override fun putFloat(key: String?, value: Float) = apply { editor.putString(key, encrypt('F', value.toString())) }

        override fun putBoolean(key: String?, value: Boolean) =
            apply { editor.putString(key, encrypt('B', value.toString())) }

        override fun remove(key: String?) = apply { editor.remove(key) }

        override fun clear() = apply { editor.clear() }

        /**
         * Nothing is written until commit or apply, which hand the batch to the underlying editor.
         */
        override fun commit(): Boolean = editor.commit()

        override fun apply() = editor.apply()
    }

    /**
     * IV_BYTES and TAG_BITS must match what the AES/GCM cipher produces, or every decrypt fails
     * and reads fall back to their defaults.
     */
    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_BYTES = 12
        const val TAG_BITS = 128
        const val SET_SEPARATOR = "\u001f"
    }
}
