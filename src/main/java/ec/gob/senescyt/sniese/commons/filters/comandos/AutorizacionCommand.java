package ec.gob.senescyt.sniese.commons.filters.comandos;

/**
 * Esta interfaz permite definir un comando para ejecutar
 * cualquier acción cuando el usuario trate de acceder a 
 * un URL restringida
 * 
 *
 */
public interface AutorizacionCommand {
    
    /**
     * Either logs the subject in or throws; nothing is returned for the caller to inspect.
     */
    public void ejecutar();
    
}
