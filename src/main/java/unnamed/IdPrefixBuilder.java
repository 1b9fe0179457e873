package unnamed;

/**
 * Starts a StringBuilder with a prefix, for ids, links and messages built by appending.
 */
public class IdPrefixBuilder {

    public static StringBuilder build(String prefix) {
        return new StringBuilder(prefix);
    }
}
