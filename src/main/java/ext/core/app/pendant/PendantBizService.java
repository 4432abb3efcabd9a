package ext.core.app.pendant;

import plugin.core.RouterService;

/** ServiceLocator key of the web-page router (served by PendantRouter, see ServiceRegistry). */
public interface PendantBizService extends RouterService {
}
