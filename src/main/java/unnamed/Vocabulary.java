/*
 * Manages the chat screen's parallel word arrays vocabVi and vocabEn. isTranslation checks whether
 * two words form a pair. save serialises the arrays with DataOutputStream, stores the bytes, then
 * calls loadWords so the arrays reflect the stored record.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class Vocabulary {
    /**
     * True when some index holds both words at once; en must be at least as long as vi, or the
     * lookup runs past its end.
     */
    public static boolean isTranslation(String[] vi, String[] en, String viWord, String enWord) {
        for (int i = 0; i < vi.length; i++) {
            if (vi[i].equals(viWord) && en[i].equals(enWord)) {
                return true;
            }
        }
        return false;
    }

    /** Stores the words as "avNewWord" without the word at skip, plus vi/en when given, then reloads them. */
    static void save(int skip, String vi, String en) {
        ChatScreen chat = ChatScreen.getInstance();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // The count matches the pairs written only when skip names an existing index while vi
            // is null (one fewer), or skip matches no index while vi is given (one more).
            out.writeInt(chat.vocabVi.length + (vi == null ? -1 : 1));
            for (int i = 0; i < chat.vocabVi.length; i++) {
                if (i != skip) {
                    out.writeUTF(chat.vocabVi[i]);
                    out.writeUTF(chat.vocabEn[i]);
                }
            }
            if (vi != null) {
                out.writeUTF(vi);
                out.writeUTF(en);
            }
        } catch (Exception e) {
        }
        DataStore.write("avNewWord", bytes.toByteArray());
        ChatScreen.loadWords();
    }
}
