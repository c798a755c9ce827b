package biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.tortanix.android.config.app.preferences.SharedPreferencesStore
import com.tortanix.android.ui.login.biometric.model.LoginData
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import json.JsonMapperHolder
import org.koin.java.KoinJavaComponent.inject
import provider.LoginDataProvider
import provider.LoginDataProviders

/**
 * Keeps login data AES/CBC-encrypted with a Keystore key; the IV and ciphertext are stored Base64
 * in preferences.
 */
class BiometricLoginStore {

  /**
   * Whether biometric login is enabled.
   */
  var isEnabled: Boolean = true
    set(enabled) {
      // If login is being disabled, clear the stored data.
      if (!enabled) storeLoginData(null)
      field = enabled
    }

  var provider: LoginDataProvider = LoginDataProviders.create()

  /**
   * Attach the provider the stored login data is used with.
   */
  fun withProvider(provider: LoginDataProvider) {
    this.provider = provider
  }

  private val preferences: SharedPreferencesStore by inject(SharedPreferencesStore::class.java)
  private var fingerprintDisabled = false

  init {
    // Read whether the user disabled fingerprint login.
    fingerprintDisabled = preferences.userDisabledFingerprint ?: false

    // A stored login means the key exists; otherwise try to generate it.
    var fingerprintUsable = hasStoredLogin()
    // Without a stored login the key is generated again under the same alias on every
    // construction.
    if (!fingerprintUsable) try {
      generateKey()
      fingerprintUsable = true
    } catch (_: Exception) {
      fingerprintUsable = false
    }

    // Biometric disabled if it's not usable or user disabled.
    isEnabled = !(fingerprintDisabled || !fingerprintUsable)
  }

  /**
   * Generate an initialization vector for the Cipher.
   */
  private fun generateIv(): ByteArray {
    val random = SecureRandom()
    // 16 bytes is the AES block size, the IV length CBC requires.
    return ByteArray(16).apply { random.nextBytes(this) }
  }

  /**
   * Generate and store the secret encryption key.
   */
  private fun generateKey() {
    val keyGenerator = KeyGenerator.getInstance(
      KeyProperties.KEY_ALGORITHM_AES,
      "AndroidKeyStore"
    )
    // Randomized encryption is turned off so createCipher may pass its own IV when encrypting.
    val builder = KeyGenParameterSpec.Builder(
      "TortanixBiometricKey",
      KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
      .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
      .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
      .setRandomizedEncryptionRequired(false)
    // setUserAuthenticationParameters exists only from API 30.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      builder.setUserAuthenticationParameters(
        0,
        KeyProperties.AUTH_BIOMETRIC_STRONG
      )
    }
    keyGenerator.init(builder.build())
    keyGenerator.generateKey()
  }

  /**
   * Check if we have a stored login.
   */
  fun hasStoredLogin(): Boolean = preferences.encryptedLoginDataJSON != null

  fun loadLoginData(): LoginData? = try {
    // Reading stored LoginData.
    val jsonIv = preferences.encryptedLoginDataJSON
      ?: return null
    val encryptIv = preferences.encryptedLoginDataIV ?: return null
    val iv = Base64.decode(encryptIv, Base64.NO_WRAP)
    val jsonBuf = Base64.decode(jsonIv, Base64.NO_WRAP)
    val cipher = createCipher(iv, Cipher.DECRYPT_MODE)

    // Decrypt the stored JSON string.
    val jsonDecrypt = cipher.doFinal(jsonBuf)
    // Records written before the flag was set decode as ISO-8859-1; storeLoginData always sets it,
    // so records it writes decode as UTF-8.
    val charset = if (preferences.migratedEncryptionCharset == true) {
      Charsets.UTF_8
    } else {
      Charsets.ISO_8859_1
    }
    val result = String(jsonDecrypt, charset)

    // Parsing the string into LoginData object.
    val objectMapper = JsonMapperHolder.mapper
    objectMapper.readValue(result, LoginData::class.java)
  } catch (_: Exception) {
    // Any failure in key, padding or JSON wipes the record, so later loads return null early.
    preferences.encryptedLoginDataIV = null
    preferences.encryptedLoginDataJSON = null
    null
  }

  /**
   * Get the secret key from KeyStore.
   */
  fun getSecretKey(): SecretKey {
    val keyStore = KeyStore.getInstance("AndroidKeyStore")
    keyStore.load(null)
    // A missing alias makes this cast throw; loadLoginData and storeLoginData catch it.
    return keyStore.getKey("TortanixBiometricKey", null) as SecretKey
  }

  /**
   * Create Cipher.
   */
  fun createCipher(iv: ByteArray, opMode: Int): Cipher {
    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
    val ivParam = IvParameterSpec(iv)
    cipher.init(opMode, getSecretKey(), ivParam)
    return cipher
  }

  /**
   * Whether biometric is/was disabled.
   */
  fun isFingerprintDisabled(): Boolean = fingerprintDisabled

  /**
   * Set whether biometric is disabled.
   */
  fun setFingerprintDisabled(disabled: Boolean) {
    // Nothing to do if the flag is not changing.
    if (fingerprintDisabled == disabled) return

    // Persist the flag.
    preferences.userDisabledFingerprint = disabled

    // Clear our store if it's being disabled.
    if (disabled) storeLoginData(null)

    // Update the field.
    fingerprintDisabled = disabled
  }

  /**
   * Store login data.
   */
  fun storeLoginData(loginData: LoginData?) {
    if (loginData == null) {
      preferences.encryptedLoginDataIV = null
      preferences.encryptedLoginDataJSON = null
      return
    }
    try {
      // Convert LoginData object into byte array.
      val loginDataByte = JsonMapperHolder.toJsonBytes(loginData)

      // A fresh IV per write, saved next to the ciphertext because decryption needs it.
      val iv = generateIv()
      val cipher = createCipher(iv, Cipher.ENCRYPT_MODE)

      // Encrypt LoginData in byte array.
      val bufConverter = cipher.doFinal(loginDataByte)

      // Save iv and encrypted buffer got from loginData.
      preferences.encryptedLoginDataIV = Base64.encodeToString(iv, Base64.NO_WRAP)
      preferences.encryptedLoginDataJSON = Base64.encodeToString(bufConverter, Base64.NO_WRAP)
      preferences.migratedEncryptionCharset = true
    } catch (_: Exception) {
      // Failed encryption leaves no stored record.
      preferences.encryptedLoginDataIV = null
      preferences.encryptedLoginDataJSON = null
    }
  }

  companion object
}
