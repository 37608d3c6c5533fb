package ec.gob.senescyt.sniese.commons.bundles.audit;

import ec.gob.senescyt.sniese.commons.MicroservicioConfiguracion;
import ec.gob.senescyt.sniese.commons.security.PrincipalProvider;

import io.dropwizard.ConfiguredBundle;
import io.dropwizard.setup.Bootstrap;
import io.dropwizard.setup.Environment;

/**
 * Bundle que se encarga de auditar las acciones de los métodos.
 *
 * Para registrar el bundle en un programa Dropwizard, escribir en el método initialize
 *
 * bootstrap.addBundle(new AuditoriaBundle(principalProvider));
 *
 * Se auditarán los métodos que respondan con código de resultado en el rango [200, 299], y cuenten con las anotaciones: @Auditable y
 * @RecursoSeguro
 */
public class AuditoriaBundle<T extends MicroservicioConfiguracion> implements ConfiguredBundle<T> {
    private PrincipalProvider principalProvider;

    public AuditoriaBundle(PrincipalProvider principalProvider) {
        this.principalProvider = principalProvider;
    }

    @Override
    public void initialize(Bootstrap<?> bootstrap) {
    }

    @Override
    public void run(T configuration, Environment environment) throws IllegalAccessException, InstantiationException, ClassNotFoundException {
        // The writer class comes from configuration. It needs a public no-argument constructor and
        // must implement AuditoriaWriter, or startup fails.
        Class clazz = Class.forName(configuration.getConfiguracionAuditoria().getWriterClass());
        AuditoriaWriter auditoriaWriter = (AuditoriaWriter) clazz.newInstance();
        environment.jersey().register(new AuditoriaMethodDispatcherAdapter(principalProvider, auditoriaWriter));
        // Adds X-Remote-Addr to every request so the audit dispatcher can read the caller address.
        environment.jersey().getResourceConfig().getContainerRequestFilters().add(new DireccionRemotaFilter());
    }
}
