/*
 * Wires Shiro into a Dropwizard application at run time. It rejects a configuration without Shiro
 * preferences, registers Shiro's environment loader listener, maps a ShiroFilter to the configured
 * URL pattern, and can install a Jetty session handler. initialize does nothing, so all setup
 * happens in run.
 */
package ec.gob.senescyt.sniese.commons.security.shiro;

import ec.gob.senescyt.sniese.commons.security.exceptions.ConfigurationNoEncontrada;

import io.dropwizard.ConfiguredBundle;
import io.dropwizard.setup.Bootstrap;
import io.dropwizard.setup.Environment;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.apache.shiro.web.env.EnvironmentLoaderListener;
import org.apache.shiro.web.servlet.ShiroFilter;
import org.eclipse.jetty.server.session.SessionHandler;

/**
 * Esta clase presenta la configuración inicial Shiro
 * 
 *
 * @param <T> extiende de ConfiguracionShiro
 */
public class ShiroBundle<T extends ConfiguracionShiro> implements ConfiguredBundle<T> {
    @Override
    public void initialize(Bootstrap<?> bootstrap) {
    }

    @Override
    public void run(T configuration, Environment environment) throws ConfigurationNoEncontrada {
        // Missing preferences stop startup with ConfigurationNoEncontrada instead of failing later
        // on a null.
        if (configuration.getPreferencias() == null) {
            throw new ConfigurationNoEncontrada();
        }
        inicializarShiro(configuration.getPreferencias(), environment);
    }

    private void inicializarShiro(PreferenciasShiro config, Environment environment) {
        environment.servlets().addServletListeners(new EnvironmentLoaderListener());
        String filterUrlPattern = config.getSecuredUrlPattern();
        environment.servlets()
                .addFilter("shiro-filter", new ShiroFilter())
                .addMappingForUrlPatterns(EnumSet.allOf(DispatcherType.class), true, filterUrlPattern);
        // Habilita el manejo de sesiones de Jetty en la aplicacion
        if (config.isDropwizardSessionHandlerEnabled()) {
            environment.getApplicationContext().setSessionHandler(new SessionHandler());
        }
    }
}
