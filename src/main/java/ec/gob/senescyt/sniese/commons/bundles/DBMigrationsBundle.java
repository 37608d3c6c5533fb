package ec.gob.senescyt.sniese.commons.bundles;

import ec.gob.senescyt.sniese.commons.MicroservicioConfiguracion;

import io.dropwizard.ConfiguredBundle;
import io.dropwizard.db.DataSourceFactory;
import io.dropwizard.setup.Bootstrap;
import io.dropwizard.setup.Environment;

import org.flywaydb.core.Flyway;

/**
 * Módulo que se encarga de la migración de datos.
 *
 * @param <T> Configuración de la aplicación
 */
public class DBMigrationsBundle<T extends MicroservicioConfiguracion> implements ConfiguredBundle<T> {

    /**
     * Realiza la migración de datos.
     * 
     * @param configuration  Información de la (Base de datos, esquema, etc.)
     * @param environment Contiene la configuracion del servicio rest.
     * @throws Exception
     */
    @Override
    public void run(T configuration, Environment environment) throws Exception {
        // Runs during startup. Pending migrations are applied to the configured default schema,
        // and any failure propagates and stops startup.
        Flyway flyway = new Flyway();
        DataSourceFactory dataSourceFactory = configuration.getDataSourceFactory();
        flyway.setDataSource(dataSourceFactory.getUrl(), dataSourceFactory.getUser(), dataSourceFactory.getPassword());
        flyway.setSchemas(configuration.getDefaultSchema());
        flyway.migrate();
    }

    @Override
    public void initialize(Bootstrap<?> bootstrap) {
    }
}
