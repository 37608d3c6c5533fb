package ec.gob.senescyt.sniese.commons.security.shiro;

/**
 * Esta interfaz presenta la posibilidad de incluir la
 * configuración de Shiro en cualquier configuración base de 
 * DropWizard
 * 
 *
 */
public interface ConfiguracionShiro {
    
    /**
     * ShiroBundle stops startup with ConfigurationNoEncontrada when this returns null.
     */
    public PreferenciasShiro getPreferencias();
    
}
