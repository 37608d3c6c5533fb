/*
 * Wraps Jersey's dispatch provider so that resource methods marked @RecursoSeguro get a dispatcher
 * that runs an authorization command before the normal dispatch. The annotation counts whether it
 * sits on the method or on its class. Other methods keep the default dispatcher.
 */
package ec.gob.senescyt.sniese.commons.filters;

import com.sun.jersey.api.model.AbstractResourceMethod;
import com.sun.jersey.spi.container.ResourceMethodDispatchProvider;
import com.sun.jersey.spi.dispatch.RequestDispatcher;

import ec.gob.senescyt.sniese.commons.filters.comandos.AutorizacionCommandFactory;

public class ProveedorSeguridad implements ResourceMethodDispatchProvider {
    private ResourceMethodDispatchProvider provider;

    public ProveedorSeguridad(ResourceMethodDispatchProvider provider) {
        this.provider = provider;
    }

    @Override
    public RequestDispatcher create(AbstractResourceMethod abstractResourceMethod) {
        // The default dispatcher is always built first, since the secure decorator delegates to it
        // once authorization passes.
        RequestDispatcher defaultDispatcher = provider.create(abstractResourceMethod);

        if (estaAnotadoComoRecursoSeguro(abstractResourceMethod)) {
            return new SeguridadDispatcherDecorator(defaultDispatcher, new AutorizacionCommandFactory());
        }
        return defaultDispatcher;
    }

    private boolean estaAnotadoComoRecursoSeguro(AbstractResourceMethod abstractResourceMethod) {

        return abstractResourceMethod.getResource().isAnnotationPresent(RecursoSeguro.class) ||
                abstractResourceMethod.getMethod().isAnnotationPresent(RecursoSeguro.class);
    }
}
