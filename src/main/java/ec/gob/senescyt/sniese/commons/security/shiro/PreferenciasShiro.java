package ec.gob.senescyt.sniese.commons.security.shiro;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.dropwizard.Configuration;

/**
 * Esta clase se presenta para poder leer las preferencias de 
 * Shiro en la configuración Base de DropWizard
 * 
 *
 */
public class PreferenciasShiro extends Configuration {
    
    /**
     * Used when secured_url_pattern is absent, so the Shiro filter covers every path.
     */
    protected static final String PATRON_URL_POR_DEFECTO = "/*";

    @JsonProperty("secured_url_pattern")
    private String securedUrlPattern = PATRON_URL_POR_DEFECTO;
    
    /**
     * Defaults to true, so a Jetty session handler is installed unless it is turned off.
     */
    @JsonProperty("dropwizard_session_handler")
    private boolean dropwizardSessionHandler = true;
    
    public String getSecuredUrlPattern() {
        return securedUrlPattern;
    }
    
    public boolean isDropwizardSessionHandlerEnabled() {
        return dropwizardSessionHandler;
    }
    
}
