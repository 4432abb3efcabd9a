package app.log.upload.model;

/**
 * The server-side parameters of a (deprecated) mediation adapter ({@link MediationAdapter}'s second type
 * parameter): the values the mediation server sends for one ad network. It holds no fields of its
 * own; each adapter's subclass declares the ones it reads.
 */
@Deprecated
public abstract class MediationServerParameters {
}
