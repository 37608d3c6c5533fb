package ec.gob.senescyt.sniese.commons.bundles.audit;

import com.sun.jersey.api.model.AbstractResourceMethod;
import com.sun.jersey.spi.container.ResourceMethodDispatchProvider;
import com.sun.jersey.spi.dispatch.RequestDispatcher;

import ec.gob.senescyt.sniese.commons.filters.RecursoSeguro;
import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;

import java.lang.annotation.Annotation;
import java.lang.annotation.AnnotationFormatError;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;

/**
 * Proveedor que se encarga de crear el Dispatcher de Auditoría para el método.
 * Si el método no es auditable, se regresa el dispatcher del registro original.
 *
 */
public class ProveedorAuditoria implements ResourceMethodDispatchProvider {

    /**
     * Only these verbs permit auditing; an audited GET is rejected.
     */
    private static final List<Class<? extends Annotation>> VERBOS_PERMITIDOS = Arrays.asList(POST.class, PUT.class, DELETE.class);
    public static final String MENSAJE_VERBOS = "Sólo se puede auditar los métodos con verbos POST, PUT y DELETE";
    public static final String MENSAJE_RECURSO_SEGURO = "El método o clase tiene que estar anotado con RecursoSeguro para ser auditable";
    private ResourceMethodDispatchProvider provider;
    private PrincipalProvider principalProvider;
    private AuditoriaWriter auditoriaWriter;

    /**
     *
     * @param provider El proveedor del método en el registro original
     * @param principalProvider
     * @param auditoriaWriter
     */
    public ProveedorAuditoria(ResourceMethodDispatchProvider provider, PrincipalProvider principalProvider,
                              AuditoriaWriter auditoriaWriter) {
        this.provider = provider;
        this.principalProvider = principalProvider;
        this.auditoriaWriter = auditoriaWriter;
    }

    /**
     * Crear el dispatcher de auditoría para el método
     *
     * @param abstractResourceMethod El método abstracto al cual se le construirá el dispatcher
     * @return El dispatcher de auditoría
     */
    @Override
    public RequestDispatcher create(AbstractResourceMethod abstractResourceMethod) {
        // The original dispatcher is always built first, so methods without Auditable are returned
        // unchanged.
        RequestDispatcher requestDispatcher = provider.create(abstractResourceMethod);
        if (!esAuditable(abstractResourceMethod)) {
            return requestDispatcher;
        }

        // RecursoSeguro is checked before the verbs. A method failing both reports only the
        // RecursoSeguro message, and dispatcher creation fails with an error rather than skipping
        // the audit.
        if (!esRecursoSeguro(abstractResourceMethod)) {
            throw new AnnotationFormatError(MENSAJE_RECURSO_SEGURO);
        }

        if (!tieneVerbosPermitidos(abstractResourceMethod.getMethod())) {
            throw new AnnotationFormatError(MENSAJE_VERBOS);
        }

        return new AuditoriaMethodDispatcher(requestDispatcher, auditoriaWriter, principalProvider);
    }

    /**
     * Verificar si el método es auditable
     *
     * @param abstractResourceMethod El método abstracto a verificar
     * @return true si es auditable
     */
    private boolean esAuditable(AbstractResourceMethod abstractResourceMethod) {
        return abstractResourceMethod.getMethod().isAnnotationPresent(Auditable.class);
    }

    /**
     * Verificar si el método o la clase en la que se encuentra contiene la anotación RecursoSeguro.
     *
     * @param abstractResourceMethod El método abstracto a verificar
     * @return true si el método o la clase tienen la anotación RecursoSeguro
     */
    private boolean esRecursoSeguro(AbstractResourceMethod abstractResourceMethod) {
        // The annotation on either the containing resource or the method itself is enough.
        return abstractResourceMethod.getResource().isAnnotationPresent(RecursoSeguro.class)
                || abstractResourceMethod.getMethod().isAnnotationPresent(RecursoSeguro.class);
    }

    /**
     * Verificar que los métodos tengan accesos válidos: Post, Delete o Put
     *
     * @param method El método a verificar
     * @return true si es válido
     */
    private boolean tieneVerbosPermitidos(Method method) {
        // At least one of POST, PUT or DELETE must be present on the method itself; extra
        // annotations are ignored.
        return Arrays.stream(method.getAnnotations())
                .filter(a -> VERBOS_PERMITIDOS.contains(a.annotationType()))
                .count() > 0;
    }

}
