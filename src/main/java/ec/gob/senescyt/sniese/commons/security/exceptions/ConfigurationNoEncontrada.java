package ec.gob.senescyt.sniese.commons.security.exceptions;

/**
 * La configuración para Shiro no esta definida en la configuración predeterminada
 * de DropWizard
 * 
 *
 */
public class ConfigurationNoEncontrada extends RuntimeException {
    
}
