/*
 * Provides the base Dropwizard application that each microservice extends. initialize registers
 * the audit, Hibernate, Shiro and Flyway migration bundles, then hands over to the subclass
 * through inicializar. run registers the servlet and response filters, replaces Dropwizard's
 * default constraint-violation mapper with the project's exception mappers and adds the security
 * dispatch adapter, then calls the subclass's ejecutar. Subclasses supply the Hibernate bundle and
 * their own setup through the three abstract methods.
 */
package ec.gob.senescyt.sniese.commons;

import com.google.common.annotations.VisibleForTesting;
import com.sun.jersey.api.core.ResourceConfig;

import ec.gob.senescyt.sniese.commons.bundles.DBMigrationsBundle;
import ec.gob.senescyt.sniese.commons.bundles.audit.AuditoriaBundle;
import ec.gob.senescyt.sniese.commons.exception_mappers.DBConstraintViolationMapper;
import ec.gob.senescyt.sniese.commons.exception_mappers.TransientPropertyValueExceptionMapper;
import ec.gob.senescyt.sniese.commons.exception_mappers.ValidacionExceptionMapper;
import ec.gob.senescyt.sniese.commons.filters.HeaderResponseFilter;
import ec.gob.senescyt.sniese.commons.filters.RedireccionadorFilter;
import ec.gob.senescyt.sniese.commons.filters.SeguridadDispatcherAdapter;
import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;
import ec.gob.senescyt.sniese.commons.security.PrincipalProviderImpl;
import ec.gob.senescyt.sniese.commons.security.shiro.ShiroBundle;

import io.dropwizard.Application;
import io.dropwizard.hibernate.HibernateBundle;
import io.dropwizard.jersey.setup.JerseyEnvironment;
import io.dropwizard.setup.Bootstrap;
import io.dropwizard.setup.Environment;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.DispatcherType;
import javax.servlet.FilterRegistration;
import javax.ws.rs.ext.ExceptionMapper;

import org.eclipse.jetty.servlets.CrossOriginFilter;
import org.hibernate.SessionFactory;

/**
 * Aplicación principal del microservicio
 * @param <T> Configuración de la aplicación
 */
public abstract class MicroservicioAplicacion<T extends MicroservicioConfiguracion> extends Application<T> {

    /**
     * One provider per application instance, passed to the audit bundle, so audit records get the
     * current user from this object.
     */
    private final PrincipalProvider principalProvider = new PrincipalProviderImpl();

    @Override
    public void initialize(final Bootstrap<T> bootstrap) {
        // inicializar runs after these four bundles are added, so any bundle a subclass adds comes
        // after them.
        bootstrap.addBundle(new AuditoriaBundle<>(this.principalProvider));
        // getSessionFactory calls getHibernate again and reads its session factory, which only the
        // bundle instance registered here gets built on, so getHibernate must return the same
        // instance on every call.
        bootstrap.addBundle(this.getHibernate());
        bootstrap.addBundle(new ShiroBundle<T>());
        bootstrap.addBundle(new DBMigrationsBundle<T>());
        inicializar(bootstrap);
    }

    @Override
    public void run(final T configuration, final Environment environment) throws Exception {
        // Filters and mappers are registered before ejecutar, so anything the subclass registers
        // is added after them.
        registrarFiltros(configuration, environment);
        registrarValidacionExceptionMappers(environment);
        registrarAdaptadoresDeSeguridad(environment);
        ejecutar(configuration, environment);
    }

    @VisibleForTesting
    public void registrarAdaptadoresDeSeguridad(Environment environment) {
        environment.jersey().register(new SeguridadDispatcherAdapter());
    }

    @VisibleForTesting
    public void registrarFiltros(MicroservicioConfiguracion configuration, Environment environment) {
        agregarFiltroDeRespuesta(environment);
        agregarFiltroCors(environment);
        agregarFiltroDeRedireccion(configuration, environment);
    }

    private void agregarFiltroDeRedireccion(MicroservicioConfiguracion configuration, Environment environment) {
        FilterRegistration.Dynamic filtro = environment.servlets().addFilter("redirect-filter", RedireccionadorFilter.class);
        // The redirect filter gets the configured HTTPS port under the init parameter name
        // "httpsPort".
        filtro.setInitParameter("httpsPort", configuration.getPuertoHttps());
        // Mapped only for REQUEST dispatches, so forwards, includes and error dispatches skip the
        // redirect.
        filtro.addMappingForUrlPatterns(EnumSet.of(DispatcherType.REQUEST), true, "/*");
    }

    private void agregarFiltroCors(Environment environment) {
        final FilterRegistration.Dynamic filtro = environment.servlets().addFilter("cors-filter", CrossOriginFilter.class);
        // Unlike the redirect filter, CORS is mapped for every dispatcher type.
        filtro.addMappingForUrlPatterns(EnumSet.allOf(DispatcherType.class), true, "/*");
        filtro.setInitParameter("allowedHeaders", "X-Requested-With,Content-Type,Accept,Origin,Authorization");
        filtro.setInitParameter("allowedMethods", "GET,POST,HEAD,PUT,DELETE,OPTIONS");
        // With allowedOrigins "*" and allowCredentials "false", cross-origin calls are accepted
        // from any origin, but without credentials.
        filtro.setInitParameter("allowedOrigins", "*");
        filtro.setInitParameter("allowCredentials", "false");
    }

    @VisibleForTesting
    public void registrarValidacionExceptionMappers(Environment environment) {
        // The default mapper is removed before the project's mappers are registered.
        eliminarDefaultConstraintValidationMapper(environment);
        environment.jersey().register(new ValidacionExceptionMapper());
        environment.jersey().register(new DBConstraintViolationMapper());
        environment.jersey().register(new TransientPropertyValueExceptionMapper());
    }

    private void eliminarDefaultConstraintValidationMapper(Environment environment) {
        ResourceConfig jrConfig = environment.jersey().getResourceConfig();
        Set<Object> dwSingletons = jrConfig.getSingletons();

        // Matches by fully qualified class name string; if no singleton matches, nothing is
        // removed.
        List<Object> singletonsToRemove = dwSingletons.stream()
            .filter(singleton -> singleton instanceof ExceptionMapper
                    && singleton.getClass().getName().equals("io.dropwizard.jersey.validation.ConstraintViolationExceptionMapper"))
            .collect(Collectors.toList());

        // Removal runs after the stream has been collected, so the singleton set is not modified
        // while it is being streamed.
        for (Object singleton : singletonsToRemove) {
            jrConfig.getSingletons().remove(singleton);
        }
    }

    private void agregarFiltroDeRespuesta(Environment environment) {
        List containerResponseFilters = obtenerListaDeFiltrosDeRespuesta(environment);
        // Adding to the list returned by Jersey's ResourceConfig registers the filter; it is given
        // the charset name "UTF-8".
        containerResponseFilters.add(new HeaderResponseFilter(StandardCharsets.UTF_8.name()));
    }

    private List obtenerListaDeFiltrosDeRespuesta(Environment environment) {
        JerseyEnvironment jersey = environment.jersey();
        ResourceConfig resourceConfig = jersey.getResourceConfig();
        return resourceConfig.getContainerResponseFilters();
    }

    public abstract void inicializar(final Bootstrap<T> bootstrap);
    public abstract void ejecutar(final T configuration, final Environment environment);
    protected abstract HibernateBundle<T> getHibernate();

    /**
     * Used by tests to reach the session factory built by the registered Hibernate bundle.
     */
    @VisibleForTesting
    public SessionFactory getSessionFactory() {
        return getHibernate().getSessionFactory();
    }
}
