package app.log.upload.model;

/**
 * Exposes its two type parameters as Class objects and a destroy hook.
 */
@Deprecated
public interface b<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends e_2> {
    Class<ADDITIONAL_PARAMETERS> getAdditionalParametersType();

    Class<SERVER_PARAMETERS> getServerParametersType();

    void destroy();
}
