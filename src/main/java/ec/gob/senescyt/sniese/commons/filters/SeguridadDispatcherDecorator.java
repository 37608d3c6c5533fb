/*
 * Dispatcher that reads the authorization header from the request, builds an authorization command
 * from it through the factory and runs it. It then hands the request to the wrapped dispatcher.
 */
package ec.gob.senescyt.sniese.commons.filters;

import com.sun.jersey.api.core.HttpContext;
import com.sun.jersey.api.core.HttpRequestContext;
import com.sun.jersey.spi.dispatch.RequestDispatcher;

import ec.gob.senescyt.sniese.commons.Constantes;
import ec.gob.senescyt.sniese.commons.filters.comandos.AutorizacionCommand;
import ec.gob.senescyt.sniese.commons.filters.comandos.AutorizacionCommandFactory;

public class SeguridadDispatcherDecorator implements RequestDispatcher {

    private RequestDispatcher dispatcher;
    private AutorizacionCommandFactory fabrica;

    SeguridadDispatcherDecorator(RequestDispatcher dispatcher, AutorizacionCommandFactory fabrica) {
        this.dispatcher = dispatcher;
        this.fabrica = fabrica;
    }

    @Override
    public void dispatch(Object resource, HttpContext context) {
        HttpRequestContext request = context.getRequest();
        // If the header is absent this value is null, and that null token is passed to the
        // factory.
        String tokenActual = request.getHeaderValue(Constantes.HEADER_AUTORIZACION);

        AutorizacionCommand comandoAutorizacion = fabrica.crearComando(tokenActual);
        // The resource method runs only after this returns; since ejecutar is void, a request can
        // be stopped here only by an exception.
        comandoAutorizacion.ejecutar();

        dispatcher.dispatch(resource, context);
    }
}
