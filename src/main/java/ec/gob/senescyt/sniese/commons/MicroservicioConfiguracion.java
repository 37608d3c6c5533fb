/*
 * Holds the settings a microservice reads from its YAML file, bound by Jackson and checked by Bean
 * Validation when Dropwizard loads the configuration, so a missing data source, default schema,
 * HTTPS port or audit section stops startup. getPreferencias fulfils ConfiguracionShiro so the
 * Shiro bundle can read its preferences from this same object.
 */
package ec.gob.senescyt.sniese.commons;

import com.fasterxml.jackson.annotation.JsonProperty;

import ec.gob.senescyt.sniese.commons.configurations.ConfiguracionAuditoria;
import ec.gob.senescyt.sniese.commons.security.shiro.ConfiguracionShiro;
import ec.gob.senescyt.sniese.commons.security.shiro.PreferenciasShiro;

import io.dropwizard.Configuration;
import io.dropwizard.db.DataSourceFactory;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Configuración base de un microservicio, leída de su archivo YAML.
 *
 * Las preferencias de Shiro no son obligatorias aquí: si faltan, ShiroBundle lanza ConfigurationNoEncontrada.
 */
public class MicroservicioConfiguracion extends Configuration implements ConfiguracionShiro {

    @Valid
    @NotNull
    @JsonProperty("database")
    private DataSourceFactory dataSourceFactory = new DataSourceFactory();

    /**
     * Schema name that EjemploAplicacion hands to CursoDAO.
     */
    @NotNull
    @JsonProperty
    private String defaultSchema;

    @NotNull
    @JsonProperty
    private String puertoHttps;

    @Valid
    @NotNull
    @JsonProperty
    private ConfiguracionAuditoria configuracionAuditoria;

    @JsonProperty
    private PreferenciasShiro preferencias;

    public DataSourceFactory getDataSourceFactory() {
        return dataSourceFactory;
    }

    public String getDefaultSchema() {
        return defaultSchema;
    }

    public String getPuertoHttps() {
        return puertoHttps;
    }

    public ConfiguracionAuditoria getConfiguracionAuditoria() {
        return configuracionAuditoria;
    }

    @Override
    public PreferenciasShiro getPreferencias() {
        return preferencias;
    }
}
