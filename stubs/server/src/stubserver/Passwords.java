package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** How the app sends a password (its PasswordEncryptor) and the check of it against the stored one. */
class Passwords {
    /** The form the app sends the password in. */
    static String sent(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed keeps a student's password in plain text ("password"); a password set through the app is kept as sent. */
    static boolean isSet(com.google.gson.JsonObject student) {
        return student.has("password_sent") || student.has("password") && !student.get("password").getAsString().isEmpty();
    }

    static boolean matches(com.google.gson.JsonObject student, String sent) {
        String expected = student.has("password_sent") ? student.get("password_sent").getAsString()
                : sent(student.get("password").getAsString());
        return expected.equals(sent);
    }

    static void set(com.google.gson.JsonObject student, String sent) {
        student.remove("password");
        student.addProperty("password_sent", sent);
    }
}
